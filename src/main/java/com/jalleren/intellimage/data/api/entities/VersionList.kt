package com.jalleren.intellimage.data.api.entities

import java.util.ArrayList

/**
 * A named ArrayList subclass, so the element type stays fixed as VersionListItem.
 */
class VersionList : ArrayList<VersionListItem>()
