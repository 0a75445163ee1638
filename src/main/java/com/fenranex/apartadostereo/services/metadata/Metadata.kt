package com.fenranex.apartadostereo.services.metadata

/**
 * What the stream says is playing, split from its ICY StreamTitle.
 */
class Metadata(var artist: String?, var song: String?)
