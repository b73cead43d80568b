/*
 * Holds the whole application state as one immutable value with one slice per feature area; each
 * slice defaults to its own no-argument instance, so a bare AppState() is a complete starting
 * state.
 */
package church.life.lccommon.viewmodel.appstate

/**
 * All properties are vals, so a change builds a new instance, for example with the generated
 * copy(giving = ...), which carries every other slice over unchanged; only editingGiving may be
 * null, and it starts as null.
 */
data class AppState(
    val account: AccountState = AccountState(),
    val home: HomeState = HomeState(),
    val giving: GivingState = GivingState(),
    /**
     * A [GivingState] currently being edited.  `null` indicates that
     * the given object is not being edited.
     */
    val editingGiving: GivingState? = null,
    val config: ConfigState = ConfigState(),
    val contentCards: ContentCardState = ContentCardState(),
    val location: LocationState = LocationState(),
    val interactionStatistics: InteractionStatisticsState = InteractionStatisticsState(),
    val downloads: DownloadsState = DownloadsState(),
    val achievements: AchievementsState = AchievementsState(),
    val milestones: MilestonesState = MilestonesState(),
    val lifeGroups: LifeGroupsState = LifeGroupsState(),
    val infoWallMenu: InfoWallMenuState = InfoWallMenuState(),
    val media: MediaState = MediaState(),
    val serving: ServingState = ServingState(),
    val nextStep: NextStepState = NextStepState(),
    val signUp: SignUpState = SignUpState(),
    val service: ServiceState = ServiceState(),
    val dataPrivacy: DataPrivacyState = DataPrivacyState(),
    val time: TimeState = TimeState(),
    val network: NetworkState = NetworkState(),
    val systemLocationServices: SystemLocationServicesState = SystemLocationServicesState(),
    val createAccount: CreateAccountState = CreateAccountState(),
)
