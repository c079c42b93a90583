/*
 * Maps each module constant to a fixed dotted string shaped like a fully qualified class name, one
 * per module package, and getValue reads it back; the enum only stores these strings and does
 * nothing further with them.
 */
package com.torrerix.component.jsonview.consts;

import org.jetbrains.annotations.NotNull;

public enum ModuleType {
    BABY_MODULE("com.torrerix.baby.const.WidgetConfig"),
    TOOL_MODULE("com.torrerix.tool.const.WidgetConfig"),
    EDUCATION_MODULE("com.torrerix.education.const.WidgetConfig"),
    OTHER_MODULE("com.torrerix.other.const.WidgetConfig"),
    TRAFFIC_MODULE("com.torrerix.traffic.const.WidgetConfig"),
    WALL_PAPER_MODULE("com.torrerix.wallpaper.const.WidgetConfig"),
    CALENDAR_MODULE("com.torrerix.calendar.const.WidgetConfig"),
    LOCATION_MODULE("com.torrerix.location.const.WidgetConfig"),
    CAMERA_MODULE("com.torrerix.camera.const.WidgetConfig"),
    RECORD_AUDIO_MODULE("com.torrerix.recordaudio.const.WidgetConfig");
    @NotNull
    private final String value;
    /**
     * Runs once for each constant while the enum class initializes.
     */
    ModuleType(String value) {
        this.value=value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
