package mtstate

import android.content.Context

/** The machine-translation screen's stored state, one per app (AppComponent's SylaVikStateModule). No caller reads a member of it yet. */
class SylaVikState(val context: Context)
