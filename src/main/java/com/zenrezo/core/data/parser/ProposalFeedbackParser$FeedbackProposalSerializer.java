/*
 * Serializes a FeedbackEntity as an object with null id and date members plus at most one flag
 * chosen from feedbackType.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrezo.core.data.rest.entity.FeedbackEntity;

import java.lang.reflect.Type;

public class ProposalFeedbackParser$FeedbackProposalSerializer implements JsonSerializer<FeedbackEntity> {

    @Override
    public JsonObject serialize(FeedbackEntity feedback, Type typeOfT, JsonSerializationContext context) {
        JsonObject jsonFeedback = new JsonObject();
        jsonFeedback.addProperty("id", (String) null);
        jsonFeedback.addProperty("date", (String) null);
        // Type 1 adds liked: true, type 2 adds disliked: true, and any other value adds neither
        // flag, leaving only the two null members.
        if (feedback.feedbackType == 1L) {
            jsonFeedback.addProperty("liked", true);
        } else if (feedback.feedbackType == 2L) {
            jsonFeedback.addProperty("disliked", true);
        }
        return jsonFeedback;
    }
}
