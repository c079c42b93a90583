/*
 * Holds ad request options as observable properties. Each setter stores the new value, then
 * reports the property name with its old and new values through one shared PropertyChangeSupport.
 * Earlier changes are not replayed to listeners registered later.
 */
package com.ju.lang.ad.data

import android.view.ViewGroup
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport

class TorreRixAdParamsData {
    /**
     * Uses this object as the event source.
     */
    private val changeSupport = PropertyChangeSupport(this)

    //是否使用广告缓存中的广告,默认false
    var isUseCache: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            // Firing after assignment lets listeners read the new value back from this object. An
            // unchanged Boolean fires nothing.
            changeSupport.firePropertyChange("isUseCache", oldValue, field)
        }

    //是否强制使用广告缓存中的广告,默认false
    var isForceCache: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            changeSupport.firePropertyChange("isForceCache", oldValue, field)
        }

    var isDisPlayMarquee: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            changeSupport.firePropertyChange("isDisPlayMarquee", oldValue, field)
        }

    var videoTips: String? = null
        set(value) {
            val oldValue = field
            field = value
            // Setting null over null still fires, because the change support skips only equal
            // non-null values.
            changeSupport.firePropertyChange("videoTips", oldValue, field)
        }

    var bannerContainer: ViewGroup? = null
        set(value) {
            val oldValue = field
            field = value
            changeSupport.firePropertyChange("bannerContainer", oldValue, field)
        }


    fun registerObserver(listener: PropertyChangeListener) {
        changeSupport.addPropertyChangeListener(listener)
    }

    fun removeObserver(listener: PropertyChangeListener) {
        changeSupport.removePropertyChangeListener(listener)
    }
}
