package com.torravia.camera.photo.entity

/**
 * One row of the watermark editor: a title, its text (des), its index in the list (-1 when the row
 * is not placed) and whether its preview text is shown.
 */
class WatermarkModel(var title: String, var des: String = "", var position: Int = -1) {
    /**
     * Starts true for every row. It is not a constructor parameter, so it can change only after
     * creation.
     */
    var isOpen = true
}
