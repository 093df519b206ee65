package com.sylavio.mywebtooncharactermini.db.schema;

// ITEM_ADS_VIDEO_TABLE: the items unlocked by a rewarded ad (ItemDao writes its columns).
public interface IItemSchema {
}
