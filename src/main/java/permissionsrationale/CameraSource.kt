package permissionsrationale

import com.caltavik.caltavik.R

/**
 * Which permission the rationale screen asks for: the camera (photo translation) or the
 * microphone (voice translation). Its name travels in the route argument.
 */
enum class CameraSource(val illustrationRes: Int, val titleRes: Int, val bodyRes: Int) {
    Camera(
        R.drawable.illustration_permission_camera,
        R.string.permissions_rationale_camera_title,
        R.string.permissions_rationale_camera_body,
    ),
    RecordAudio(
        R.drawable.illustration_permission_microphone,
        R.string.permissions_rationale_microphone_title,
        R.string.permissions_rationale_microphone_body,
    ),
}
