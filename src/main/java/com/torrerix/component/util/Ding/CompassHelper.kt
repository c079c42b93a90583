/*
 * Tracks the device's compass heading from accelerometer and magnetometer readings. Listening
 * starts as soon as an instance is built, and each sensor event replaces the stored reading for
 * its sensor. Once both readings exist, they are combined into a rotation matrix, and the azimuth
 * is published in degrees to one LiveData shared by every instance. Call closeHelper when done to
 * stop the updates.
 */
package com.torrerix.component.util.Ding

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.MutableLiveData

class CompassHelper(val context: Context) : SensorEventListener {

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private var magneticField : FloatArray? = null
    private var accelerometer : FloatArray? = null

    init {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI)

    }

    fun closeHelper(){
        sensorManager.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {   }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> accelerometer = event.values
            Sensor.TYPE_MAGNETIC_FIELD -> magneticField = event.values
        }
        // Both readings are needed for the rotation matrix, so nothing is published until each
        // sensor has reported at least once.
        if (magneticField != null && accelerometer != null) {
            //获取旋转矩阵
            val rotateMatrix = FloatArray(9)
            SensorManager.getRotationMatrix(rotateMatrix, FloatArray(9), accelerometer, magneticField)

            val orientation = FloatArray(3)
            SensorManager.getOrientation(rotateMatrix, orientation)
            // orientation[0] is the azimuth in radians in -π..π, so the published value falls in
            // -180..180 degrees; LiveData.value must be set on the main thread, where listeners
            // registered without a Handler receive their events.
            orientations.value = Math.toDegrees(orientation[0].toDouble()).toFloat()
        }

    }
    companion object {
        val orientations = MutableLiveData<Float>()
    }
}
