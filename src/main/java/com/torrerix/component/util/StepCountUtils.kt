/*
 * Wraps the step-detector and step-counter sensors in one singleton. Each register call fetches
 * SensorManager, builds a listener that forwards readings to the given callback, and registers it
 * at the fastest delay. The matching unregister call removes that stored listener. Both register
 * paths overwrite the same sensorManager field, and only the detector path keeps a running total
 * in step.
 */
package com.torrerix.component.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.Toast

object StepCountUtils {

    private var sensorManager: SensorManager? = null
    private var sensorEventListener: SensorEventListener? = null
    private var totalStepEventListener: SensorEventListener? = null

    /**
     * Running count for the detector path: it is seeded by registerStepListener, and each detector
     * event raises it, so it always holds the last value passed to that callback.
     */
    var step = 0
    fun registerStepListener(context: Context, step: Int, callback: (step: Int) -> Unit) {
        this.step = step
        sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor.type == Sensor.TYPE_STEP_DETECTOR) {
                    // The event's value is added to the seed. For example, a seed of 100 and an
                    // event value of 1.0 give step 101 and callback(101).
                    val count = event.values[0].toInt()
                    this@StepCountUtils.step += count
                    callback.invoke(this@StepCountUtils.step)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val stepDetectorSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        // With no detector present, a short toast is shown and nothing is registered, so the
        // callback never fires even though the listener field is already set.
        if (stepDetectorSensor == null) {
            Toast.makeText(context, "手机不支持传感器噢", Toast.LENGTH_SHORT).show()
            return
        }
        sensorManager?.registerListener(sensorEventListener, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    fun registerTotalStepListener(context: Context, callback: (step: Int) -> Unit) {

        totalStepEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
                    // The counter reading is passed on unchanged, with no seed or offset, unlike
                    // the detector path.
                    val totalStep = event.values[0].toInt()
                    callback.invoke(totalStep)
                }
            }
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val stepCounterSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (stepCounterSensor == null) {
            Toast.makeText(context, "手机不支持传感器噢", Toast.LENGTH_SHORT).show()
            return
        }
        sensorManager?.registerListener(totalStepEventListener, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    /**
     * Removes only the listener stored by the latest registerStepListener call, through whichever
     * SensorManager was fetched last.
     */
    fun unregisterListener() {
        if (sensorEventListener != null && sensorManager != null) sensorManager!!.unregisterListener(
            sensorEventListener
        )
    }

    fun unregisterTotalStepListener() {
        if (totalStepEventListener != null && sensorManager != null) sensorManager!!.unregisterListener(
            totalStepEventListener
        )
    }

}
