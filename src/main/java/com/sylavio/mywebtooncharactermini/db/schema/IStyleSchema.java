package com.sylavio.mywebtooncharactermini.db.schema;

// STYLE_TABLE: the characters made in the style maker (StyleDao writes its columns).
public interface IStyleSchema {
}
