/*
 * Builds campaign row views straight from their generated adapters and binds Campaign objects to
 * them, with no activity or server. The first test checks the ticket count shown and that a header
 * tap reports the bound campaign to the view event listener. The second checks that a reused CRM
 * row clears dates it showed for an earlier campaign. Picasso's singleton is set up before each
 * test, and the case where it already exists is tolerated.
 */
package me.melnedor.base.ui.screens.fidelization

import android.view.View
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.zenrezo.core.domain.poko.campaign.Campaign
import io.nlopez.smartadapters.utils.ViewEventListener
import me.melnedor.base.ui.screens.fidelization.adapter.CampaignAdapter_
import me.melnedor.base.ui.screens.fidelization.adapter.CrmCampaignAdapter_
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** A campaign row of the loyalty list: its count and the tap that opens the campaign's details. */
@RunWith(RobolectricTestRunner::class)
class CampaignRowTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun picasso() {
        // The sandbox keeps Picasso's singleton between tests; the first one sets it.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(context).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    /**
     * Only the ticket count, the loyalty card flag and the collected count vary. The other
     * arguments are positional and fixed, mostly null, so their order must follow Campaign's
     * constructor.
     */
    private fun campaign(tickets: Int, loyaltyCard: Boolean, collected: Int) = Campaign(
        7L, "Rebajas", null, Campaign.CampaignType.LOYALTY, null, null, tickets, null, null, null, null,
        loyaltyCard, 10, collected, null, null, null, null,
    )

    @Test
    fun rowShowsItsCountAndATapOnItsHeaderOpensTheCampaign() {
        val row = CampaignAdapter_.build(context)
        // Records each event as the view id and the item the row reports, so the header tap can be
        // checked by both.
        val events = mutableListOf<Pair<Int, Any?>>()
        row.setViewEventListener(ViewEventListener<Campaign> { id, item, _, _ -> events.add(id to item) })
        val count = row.findViewById<TextView>(R.id.campaignTicketsCount)!!

        // The count has three cases. 120 tickets is over 99 and shows the
        // campaign_more_than_99_tickets text, exactly 99 shows "99", and a loyalty-card campaign
        // shows its collected stamps, 4, not its 3 tickets.
        val many = campaign(120, false, 0)
        row.bind(many, 0)
        assertEquals(context.getString(R.string.campaign_more_than_99_tickets), count.text.toString())
        row.bind(campaign(99, false, 0), 0)
        assertEquals("99", count.text.toString())
        row.bind(campaign(3, true, 4), 0)
        assertEquals("4", count.text.toString())

        row.bind(many, 0)
        // The 120-ticket campaign is bound again, so the click must report that exact instance,
        // which assertSame checks by identity.
        row.findViewById<View>(R.id.eventHeader)!!.performClick()
        assertEquals(1, events.size)
        assertEquals(13, events[0].first)
        assertSame(many, events[0].second)
    }

    @Test
    fun aCrmRowShowsOnlyTheDatesOfItsOwnCampaign() {
        val row = CrmCampaignAdapter_.build(context)
        val dates = listOf(R.id.campaign_start_date, R.id.campaign_end_date).map { row.findViewById<TextView>(it)!! }
        fun crm(name: String, start: Calendar?, end: Calendar?) = Campaign(
            8L, name, null, Campaign.CampaignType.COMMUNICATION, null, null, null, null, null, start, end,
            false, null, null, null, null, null, null,
        )
        val start = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 1) }
        val end = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 31) }
        row.bind(crm("Primavera", start, end), 0)
        // Both dates show as day, month and year separated by slashes.
        assertEquals(listOf("01/03/2026", "31/03/2026"), dates.map { it.text.toString() })
        // The row is reused for a campaign without dates.
        row.bind(crm("Socios", null, null), 1)
        // Null dates must leave both views with empty text, not the earlier campaign's dates.
        assertEquals(listOf("", ""), dates.map { it.text.toString() })
    }
}
