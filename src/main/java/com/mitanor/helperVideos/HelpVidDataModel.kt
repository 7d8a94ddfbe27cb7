/*
 * Per-video strings; the adapter loads stThumbnailHelp as an image and shows stTitleHelp.
 */
package com.mitanor.helperVideos;

data class HelpVidDataModel(
    var stThumbnailHelp: String,
    var stTitleHelp: String,
    var stURLHelp: String
)
