/*
 * Names the feedback events recorded for proposals, pushes and commerces, pairing each constant
 * with a fixed string in value.
 */
package com.zenrezo.core.data.db.entities

import kotlinx.serialization.Serializable

@Serializable
enum class FeedbackType(val value: String) {
    IMPRESSION("proposal_impressions"),
    RECOMMENDED_IMPRESSION("proposal_my_impressions"),
    VIEW("proposal_views"),
    RECOMMENDED_VIEW("proposal_my_views"),
    LIKE("proposal_liked"),
    DISLIKE("proposal_disliked"),
    SHARE("proposal_shared"),
    PHONE_CALL("proposal_called"),
    SEND_EMAIL("proposal_emailed"),
    /**
     * The three push events lack the proposal_ or commerce_ prefix that every other value carries.
     */
    PUSH_OPEN("push_open"),
    PUSH_RECEIVED_FOREGROUND("push_received_foreground"),
    PUSH_RECEIVED_BACKGROUND("push_received_background"),
    WHATSAPP("proposal_whatsapp"),
    COMMERCE_BROWSED("commerce_browsed"),
    COMMERCE_CALLED("commerce_called"),
    COMMERCE_VIEW("commerce_views"),
    COMMERCE_EMAILED("commerce_emailed"),
    COMMERCE_YOUTUBE("commerce_youtube"),
    COMMERCE_FACEBOOK("commerce_facebook"),
    COMMERCE_INSTAGRAM("commerce_instagram"),
    COMMERCE_LINKEDIN("commerce_linkedin"),
    COMMERCE_TWITTER("commerce_twitter"),
    COMMERCE_WHATSAPP("commerce_whatsapp")
}
