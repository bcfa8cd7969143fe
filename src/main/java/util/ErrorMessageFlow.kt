package util

import kotlinx.coroutines.flow.MutableSharedFlow

/** The flow a view model emits its user-facing error messages on. */
fun errorMessageFlow(): MutableSharedFlow<String> = MutableSharedFlow()
