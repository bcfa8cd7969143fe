package state

/** The look of a form field: neutral, in error, or marked valid. */
enum class FormFieldState {
    NORMAL,
    ERROR,
    VALID,
}
