package com.zenvovex.api.responses;

import java.util.Map;

/**
 * This response returns the game items the user holds, each item id with its amount.
 */
public final class SKGetGameItemResponse extends SKBase {

    private Map<String, Integer> items;

    /**
     * Returns the amount the user holds of an item
     *
     * @param itemId The id of the item
     * @return The amount the user holds of the item, 0 when it holds none
     */
    public int getAmount(String itemId) {
        // An absent item reads as 0 rather than null. items must be non-null or this throws.
        Integer amount = items.get(itemId);
        return amount == null ? 0 : amount;
    }
}
