// Stand-in for the RSS parser's article: one <item> of a feed.
package com.prof.rssparser

import java.io.Serializable

/**
 * Has no description field: Parser puts the description into content when there is no
 * content:encoded, where the library keeps description and content apart.
 */
class Article : Serializable {
    var title: String? = null
    var link: String? = null
    var pubDate: String? = null
    var author: String? = null
    var image: String? = null
    var content: String? = null
    var categories: MutableList<String> = mutableListOf()
}
