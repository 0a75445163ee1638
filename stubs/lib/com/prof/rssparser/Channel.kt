// Stand-in for the RSS parser's channel: the feed's own fields and its articles.
package com.prof.rssparser

class Channel(
    var title: String? = null,
    var link: String? = null,
    var description: String? = null,
    var articles: MutableList<Article> = mutableListOf()
)
