package church.life.app.common.topAppBar

object LCTopAppBar {

    /**
     * Sealed, so a when over it can be exhaustive; each case carries its own click handler.
     */
    sealed class NavigationButton {
        data class Back(val onClick: () -> Unit): NavigationButton()
        data class Close(val onClick: () -> Unit): NavigationButton()
        data class Down(val onClick: () -> Unit): NavigationButton()
    }

    sealed class TitleAlign {
        data object Center: TitleAlign()
        data object Right: TitleAlign()
    }
}
