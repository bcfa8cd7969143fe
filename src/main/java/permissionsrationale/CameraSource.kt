package permissionsrationale

/**
 * Which permission the rationale screen asks for: the camera (photo translation) or the
 * microphone (voice translation). Its name travels in the route argument.
 */
enum class CameraSource {
    Camera,
    RecordAudio,
}
