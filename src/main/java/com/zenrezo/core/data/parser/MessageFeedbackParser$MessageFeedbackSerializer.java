/*
 * Serializes a FeedbackEntity as an object with id and date members, both added as JSON null
 * whatever the entity holds; Gson writes those members only when its null serialization is
 * enabled.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrezo.core.data.rest.entity.FeedbackEntity;

import java.lang.reflect.Type;

public class MessageFeedbackParser$MessageFeedbackSerializer implements JsonSerializer<FeedbackEntity> {
    @Override
    public JsonObject serialize(FeedbackEntity feedback, Type typeOfT, JsonSerializationContext context) {
        JsonObject jsonFeedback = new JsonObject();
        jsonFeedback.addProperty("id", (String) null);
        jsonFeedback.addProperty("date", (String) null);
        return jsonFeedback;
    }
}
