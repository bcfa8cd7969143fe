package app.bottomnavigation

// Handler used by a bottom bar navigation item.
internal class InvokeWithTab(
    private val onTabSelected: (NavTab) -> Unit,
    private val tab: NavTab
) : () -> Unit {
    override fun invoke() {
        // The tab is bound up front, so the click callback needs no argument.
        onTabSelected(tab)
    }

}
