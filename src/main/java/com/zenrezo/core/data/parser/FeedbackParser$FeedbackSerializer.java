/*
 * Builds a four-member JSON object for a FeedbackEntity without reading the entity: feedback_id is
 * the text "null", while datetime, object_id and feedback_type are JSON nulls, which Gson writes
 * only when null serialization is enabled.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrezo.core.data.rest.entity.FeedbackEntity;

import java.lang.reflect.Type;

public class FeedbackParser$FeedbackSerializer implements JsonSerializer<FeedbackEntity> {
    @Override
    public JsonElement serialize(FeedbackEntity feedback, Type typeOfT, JsonSerializationContext context) {
        JsonObject jsonFeedback = new JsonObject();
        jsonFeedback.addProperty("feedback_id", "null");
        jsonFeedback.addProperty("datetime", (String) null);
        jsonFeedback.addProperty("object_id", (String) null);
        jsonFeedback.addProperty("feedback_type", (String) null);
        return jsonFeedback;
    }
}
