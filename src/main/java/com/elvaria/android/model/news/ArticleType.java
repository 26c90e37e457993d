/*
 * Lists the article kinds that getArticleType can return, with UNKNOWN as the fallback.
 */
package com.elvaria.android.model.news;

public enum ArticleType {
 RECAP, PREVIEW, UNKNOWN
}
