/*
 * Reads proposals from the local DAO, maps each row to a domain Proposal, and returns the result
 * as a one-shot flow passed through withRetries. An unread counter is kept in a StateFlow. It is
 * filled from the DAO by a coroutine started at construction and refreshed after a proposal is
 * marked read. Events are written to and looked up in the device calendar through the
 * ContentResolver. Coupon redemption first gates on location permission and provider accuracy,
 * then calls the network service, maps its status string, and stores any exchange date locally.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.interactors.withRetries
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import com.zenrezo.core.data.db.dao.ProposalDao
import com.zenrezo.core.data.db.dao.UserTypeDao
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.rest.datasources.proposal.ProposalNetworkDataSource
import com.zenrezo.core.data.rest.responses.proposal.CouponResponse
import com.zenrezo.core.domain.model.exception.LocationNotEnabledException
import com.zenrezo.core.domain.model.exception.LocationPermissionDeniedException
import com.zenrezo.core.domain.parameters.event.EventParameters
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.proposal.Coupon
import com.zenrezo.core.domain.poko.proposal.Coupon.CouponExchangeStatus
import com.zenrezo.core.domain.repositories.ProposalRepository
import com.pelretia.salida.ProvidersAccuracy
import com.pelretia.salida.Salida
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.TimeZone

class ProposalRepositoryImpl(
  private val appScope: CoroutineScope,
  private val proposalsDao: ProposalDao,
  private val userTypeDao: UserTypeDao,
  private val userLocalDataSource: UserLocalDataSource,
  private val proposalNetworkDataSource: ProposalNetworkDataSource,
  private val hasLocationPermission: Boolean,
  private val salida: Salida,
  private val contentResolver: ContentResolver,
) : ProposalRepository {

  /**
   * Holds the last value of countProposals. It reads 0 until the launch in init finishes, and
   * refreshUnreadCount overwrites it. It is declared above init, so it is already set when init
   * runs.
   */
  private val unreadCount = MutableStateFlow(0)

  override suspend fun getEventProposals(): Flow<List<Proposal>> = getProposalsFlow(proposalsDao::getAllProposals)

  /**
   * Gives a read-only view, so callers cannot set the count. New collectors get the current value
   * at once, which may still be the initial 0.
   */
  override suspend fun getProposalCount(): StateFlow<Int> = unreadCount.asStateFlow()

  /**
   * The !! throws inside the flow when no row has this id, so the failure reaches the collector
   * through withRetries instead of at call time.
   */
  override suspend fun getProposalById(id: Long): Flow<Proposal> =
    flow { emit(proposalsDao.getProposalById(id)!!.toProposal()) }.withRetries()

  override suspend fun getProposalsByCommerce(commerce: Long): Flow<List<Proposal>> =
    getProposalsFlow { proposalsDao.getProposalsByCommerce(commerce) }

  override suspend fun getProposalsByCategory(category: Long): Flow<List<Proposal>> =
    getProposalsFlow { proposalsDao.getProposalsByCategory(category) }

  override suspend fun updateLikeStatus(likeStatus: Proposal.LikeStatus, id: Long): Flow<Unit> =
    flow {
      proposalsDao.updateLikeStatus(likeStatus, id)
      emit(Unit)
    }.withRetries()

  override suspend fun getFeaturedProposals(): Flow<List<Proposal>> = getProposalsFlow(proposalsDao::getLikedProposals)

  override suspend fun getInboxProposals(): Flow<List<Proposal>> = getProposalsFlow(proposalsDao::getUnreadProposals)

  override suspend fun searchProposals(search: String): Flow<List<Proposal>> = getProposalsFlow { proposalsDao.searchProposals(search) }

  /**
   * The local write comes first, then the recount, so the counter includes this proposal before
   * the network call. If the network call throws, the local read flag and the count stay updated.
   */
  override suspend fun setProposalAsRead(proposal: Proposal) {
    proposalsDao.setProposalAsRead(proposal.id)
    this.refreshUnreadCount()
    proposalNetworkDataSource.setProposalAsRead(proposal.id)
  }

  override suspend fun addEventToCalendar(arg: EventParameters): Flow<Unit> {
    return flow {
      try {
        // The duplicate check uses the same three values that are later written as TITLE, DTSTART
        // and DTEND. A second call with the same arguments therefore throws IllegalStateException
        // instead of inserting again.
        if (hasCalendarEvent(arg.name, arg.eventId, arg.centerId)) {
          throw IllegalStateException("Event already exists")
        }
        val user = userLocalDataSource.getMe()
        // Throws when there is no stored user or the user has no email.
        val calID: Long = getCalendarId(user?.email!!)

        val values = ContentValues()
        val timeZone = TimeZone.getDefault()

        values.put(CalendarContract.Events.CALENDAR_ID, calID)
        values.put(CalendarContract.Events.TITLE, arg.name)
        values.put(CalendarContract.Events.DESCRIPTION, arg.description)
        values.put(CalendarContract.Events.EVENT_LOCATION, arg.centerName)
        values.put(CalendarContract.Events.DTSTART, arg.eventId)
        values.put(CalendarContract.Events.DTEND, arg.centerId)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)

        // The inserted URI is not emitted. The flow emits Unit only after insert returns without
        // throwing.
        val uri: Uri? = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        uri?.lastPathSegment
      } catch (e: Exception) {
        // Logs and then rethrows, so the error still reaches withRetries and the collector.
        Log.e("ProposalRepositoryImpl", "Error while adding event to the calendar: ", e)
        throw e
      }

      emit(Unit)
    }.withRetries()
  }

  override suspend fun redeemCoupon(
    pin: Int,
    proposalId: Long,
    couponInsideBuilding: Boolean,
    locationModuleEnabled: Boolean,
  ): Flow<Coupon> {
    return flow<Coupon> {
      // The location checks run only when both flags are true. In any other case the request goes
      // straight to the network.
      if (locationModuleEnabled && couponInsideBuilding) {
        if (!hasLocationPermission) {
          throw LocationPermissionDeniedException()
        }
        val locationProvidersAccuracy: ProvidersAccuracy = salida.getEnabledLocationProvidersAccuracy()
        // Only NONE and LOW_INDOOR are rejected. Any other accuracy value lets redemption go on.
        if (
          locationProvidersAccuracy == ProvidersAccuracy.NONE ||
          locationProvidersAccuracy == ProvidersAccuracy.LOW_INDOOR
        ) {
          throw LocationNotEnabledException()
        }
      }
      val remote: CouponResponse = proposalNetworkDataSource.proposalService.redeemCoupon(
        pin = pin,
        deviceId = proposalNetworkDataSource.cryptoDeviceId,
        proposalId = proposalId,
      )
      // Matching is exact and case-sensitive. For example, "ok" maps to OK, while "OK" or an
      // unlisted value such as "pending" falls to UNKNOWN.
      val status: CouponExchangeStatus = when (remote.status) {
        "already_exchanged" -> CouponExchangeStatus.ALREADY_EXCHANGED
        "active" -> CouponExchangeStatus.ACTIVE
        "expired" -> CouponExchangeStatus.EXPIRED
        "invalid_pin" -> CouponExchangeStatus.INVALID_PIN
        "scheduled" -> CouponExchangeStatus.SCHEDULED
        "ok" -> CouponExchangeStatus.OK
        "exhausted" -> CouponExchangeStatus.EXHAUSTED
        else -> CouponExchangeStatus.UNKNOWN
      }
      val coupon = Coupon(
        status,
        remote.exchangeDate,
        remote.remaining,
        remote.couponUsageLimit,
        remote.couponUsages,
      )
      // Runs only when the server returned an exchange date. That date is saved as the proposal's
      // read date.
      coupon.exchangeDate?.let { proposalsDao.setReadDate(it, proposalId) }

      emit(coupon)
    }.withRetries()
  }

  /**
   * A true value selects the history query, and false selects favorites.
   */
  override suspend fun getProposals(history: Boolean): Flow<List<Proposal>> = if (history) {
    getProposalsFlow(proposalsDao::getHistoryProposals)
  } else {
    getProposalsFlow(proposalsDao::getFavoriteProposals)
  }

  /**
   * The user-type lookup runs inside the flow, so it is repeated on every collection. Its id is
   * then used to filter proposals.
   */
  override suspend fun getProposalsByUserType(usertype: String): Flow<List<Proposal>> = getProposalsFlow {
    val ut = userTypeDao.getByCode(usertype)
    proposalsDao.getProposalsByUser(ut.id)
  }

  /**
   * Returns true when at least one calendar event matches the title, start and end exactly. The
   * two longs are passed as strings in the selection arguments. The !! throws if the provider
   * returns a null cursor.
   */
  fun hasCalendarEvent(name: String, startDate: Long, endDate: Long): Boolean {
    val uri: Uri = CalendarContract.Events.CONTENT_URI
    val eventName = CalendarContract.Events.TITLE
    val eventStartDate = CalendarContract.Events.DTSTART
    val eventStopDate = CalendarContract.Events.DTEND

    val selection = "(($eventName = ?) AND ($eventStartDate = ? )" +
      " AND ($eventStopDate = ? ))"

    val projArray = arrayOf(
      CalendarContract.Events._ID,
      CalendarContract.Events.TITLE,
      CalendarContract.Events.DESCRIPTION,
      CalendarContract.Events.DTSTART,
    )

    val selectionArgs = arrayOf(name, startDate.toString(), endDate.toString())
    val cursor = contentResolver.query(uri, projArray, selection, selectionArgs, null)

    val eventsFound = cursor?.count!!

    return eventsFound > 0
  }

  // Falls back to calendar id 1 when no calendar belongs to the given account.
  fun getCalendarId(email: String): Long {
    val projection = arrayOf(
      CalendarContract.Calendars._ID,
      CalendarContract.Calendars.ACCOUNT_NAME,
      CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
      CalendarContract.Calendars.OWNER_ACCOUNT,
    )
    val uri: Uri = CalendarContract.Calendars.CONTENT_URI
    // A calendar matches only when both its account name and its owner account equal the email.
    val selection = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?))"
    val selectionArgs = arrayOf(email, email)
    val cur = contentResolver.query(uri, projection, selection, selectionArgs, null)
    val calendarsFound = cur?.count!!
    if (calendarsFound > 0) {
      // Reads the first matching row. Column 0 is _ID because it is first in the projection.
      cur?.moveToNext()!!
      return cur.getLong(0)
    }
    return 1
  }

  /**
   * Calls getProposalsFn afresh on each collection and emits a single mapped list. An empty DAO
   * result emits an empty list.
   */
  private fun getProposalsFlow(getProposalsFn: suspend () -> List<ProposalLocal>): Flow<List<Proposal>> =
    flow {
      emit(getProposalsFn().map { it.toProposal() })
    }.withRetries()

  suspend fun refreshUnreadCount() {
    unreadCount.value = proposalsDao.countProposals()
  }

  /**
   * The count is loaded on appScope so the constructor does not suspend. Until this coroutine
   * runs, getProposalCount reports 0.
   */
  init {
    appScope.launch { this@ProposalRepositoryImpl.refreshUnreadCount() }
  }
}
