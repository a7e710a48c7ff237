/*
 * Drives a bank-picker screen for SBP payments. It combines a search query with the bank
 * dictionary from the config into a filtered, ranked list, and turns a bank tap into a navigation
 * state plus metric and merchant-analytics calls. The UI writes through handleUiEvent and observes
 * banks and navigationEvents. Both listing and launching rebuild a bank's deep link from the SBP
 * payload of a successful session result. Merchant analytics calls always run in coroutines on the
 * IO dispatcher, while metric tracking happens inline.
 */
package sbp.bankpicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.data.AppDataRepository
import app.ecom.analytics.EcomSbpAnalytic
import app.ecom.ui.ViewEvent
import metrics.EcomMetricUtil
import app.metric.event.MetricEventType
import analytics.AnalyticsScreen
import analytics.LogCategory
import app.metric.MetricResult
import app.navigation.NavigationState
import app.payment.action.PaymentAction
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import app.spay.Result
import reducer.Reducer
import app.ui.StatefulViewModel
import app.ui.BaseViewModel.LifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo
import util.text.StringSimilarity

class SbpBankPickerViewModel(
    configRepository: ConfigRepository,
    reducer: Reducer,
    private val appDataRepository: AppDataRepository,
    private val appContext: Context,
    private val ecomMetricUtil: EcomMetricUtil,
    private val merchantAnalyticRepository: MerchantAnalyticRepository
) : StatefulViewModel(configRepository, reducer) {

    /**
     * Raw query text as typed; trimming happens downstream in banks, so a query of only spaces
     * counts as empty.
     */
    private val bankQuery: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Emits the dictionary each time the config flow yields a non-null config; nulls are skipped,
     * so banks keeps its initial SearchState until the first config arrives.
     */
    private val bankDictionary: Flow<List<EcomSbpConfig.SbpBankInfo>> =
        configRepository
            .getConfig()
            .filterNotNull()
            .map { it.dictionary }

    /**
     * Recomputes whenever the trimmed query or the dictionary changes, and SearchState stores the
     * trimmed query. WhileSubscribed with no timeout stops the upstream as soon as the last
     * collector leaves and restarts it on the next subscription.
     */
    val banks: StateFlow<SearchState> = combine(
        bankQuery
            .map { it.trim() },
        bankDictionary
    ) { query, dictionary ->
        val result = if (query.isEmpty()) {
            // An empty query lists every bank that passes the availability filter, as a copy.
            (
                dictionary
                    .filterAvailableBanks()
            ).toList()
        } else {
            // A non-empty query searches only banks that passed the availability filter, so a bank
            // that can't be opened never matches.
            dictionary
                .filterAvailableBanks()
                .searchBanks(query)
        }

        SearchState(
            banks = result,
            bankQuery = query
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = SearchState()
    )

    /**
     * Holds the latest navigation request; it is only ever overwritten, and as a StateFlow it does
     * not re-emit a value equal to the current one.
     */
    private val _navigationEvent = MutableStateFlow<NavigationState<SbpNavigationResult>?>(null)
    val navigationEvents: StateFlow<NavigationState<SbpNavigationResult>?> = _navigationEvent
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    /**
     * Base handling runs first; only start and stop are then tracked as SBP appeared and
     * disappeared metrics.
     */
    override fun sendEvent(event: LifecycleEvent) {
        super.sendEvent(event)

        when (event) {
            LifecycleEvent.OnStart -> ecomMetricUtil.track(
                EcomMetricUtil.Event(
                    MetricEventType.SBP_APPEARED,
                    AnalyticsScreen.SBP_VIEW,
                    LogCategory.LC
                )
            )
            LifecycleEvent.OnStop -> ecomMetricUtil.track(
                EcomMetricUtil.Event(
                    MetricEventType.SBP_DISAPPEARED,
                    AnalyticsScreen.SBP_VIEW,
                    LogCategory.LC
                )
            )
            else -> Unit
        }
    }

    companion object

    /**
     * True when no activity on the device can handle an ACTION_VIEW intent for the string. The
     * list filter calls it with the app context, and launchBank calls it with the caller's
     * context.
     */
    fun isUriUnresolvable(
        context: Context,
        uri: String
    ): Boolean = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(uri)
    )
        .resolveActivity(context.packageManager) == null

    /**
     * Keeps dictionary order. A bank whose deep link resolves is kept; one with no payload but an
     * active web client with a non-empty URL is kept; one with neither is dropped.
     */
    private fun List<SbpBankInfo>.filterAvailableBanks(): List<SbpBankInfo> = buildList {
        for (item in this@filterAvailableBanks) {
            val uri = item.buildDeepLink()
            // Показываем банк если приложение установлено, либо есть webClient
            val canLaunchApp = uri != null && !isUriUnresolvable(appContext, uri)
            if (canLaunchApp || item.hasWebClient()) {
                add(item)
            }
        }
    }

    /**
     * The flag must be exactly true, so null counts as false, and the URL must be non-null and
     * non-empty.
     */
    private fun SbpBankInfo.hasWebClient(): Boolean =
        isWebClientActive == true && !webClientUrl.isNullOrEmpty()

    private fun SbpBankInfo.buildDeepLink(): String? {
        val payload = getSbpPayload()
        return if (payload == null) {
            null
        } else {
            "$schema://${payload.replace("https://", "")}"
        }
    }

    /**
     * Reads the current session result once; a non-success result or missing data yields null.
     */
    private fun getSbpPayload(): String? {
        val result = appDataRepository.sessionResult.value
        return (result as? Result.Success)?.data?.sbpPayload
    }

    /**
     * Обработка событий, приходящих из UI.
     */
    fun handleUiEvent(event: SbpUiEvent) {
        when (event) {
            is SbpUiEvent.QueryChanged -> {
                // Only the query changes here; the banks flow reacts to it by itself.
                bankQuery.value = event.query
            }

            is SbpUiEvent.SearchFocusChanged -> {
                // Only gaining focus is tracked; losing focus does nothing.
                if (event.focused) {
                    ecomMetricUtil.track(
                        EcomMetricUtil.Event(
                            MetricEventType.SEARCH_VIEW,
                            AnalyticsScreen.SBP_VIEW,
                            LogCategory.TOUCH
                        )
                    )
                }
            }

            is SbpUiEvent.BankSelected -> {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(
                        MetricEventType.BANK_APP,
                        AnalyticsScreen.SBP_VIEW,
                        LogCategory.TOUCH
                    )
                )
                // The tap metric is already recorded before launchBank runs, even when launchBank
                // returns without navigating.
                launchBank(event.info, event.context)
            }

            is SbpUiEvent.BankAppFailed -> {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(
                        MetricEventType.REDIRECT_TO_BANK_APP,
                        AnalyticsScreen.SBP_VIEW,
                        LogCategory.LC,
                        MetricResult.FAIL
                    )
                )
                // The failure metric is tracked inline, while the merchant call runs in a
                // coroutine on the IO dispatcher.
                viewModelScope.launch(Dispatchers.IO) {
                    merchantAnalyticRepository.reportSbpFailRedirectToBankApp()
                }
            }

            is SbpUiEvent.WebAppFailed -> {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(
                        MetricEventType.REDIRECT_TO_BANK_WEB_APP,
                        AnalyticsScreen.SBP_VIEW,
                        LogCategory.LC,
                        MetricResult.FAIL
                    )
                )
                viewModelScope.launch(Dispatchers.IO) {
                    merchantAnalyticRepository.reportSbpFailRedirectToBankWebApp()
                }
            }
        }
    }

    private fun launchBank(
        info: SbpBankInfo,
        context: Context
    ) {
        val deepLink = info.buildDeepLink()
        // Without a session payload the tap stops here: no navigation and no reducer action,
        // whatever the bank's web client settings are.
        if (deepLink == null) {
            return
        }

        when {
            // Order matters: an active web client wins even if the app is installed; otherwise an
            // unresolvable deep link falls back to the bank's web URL; only then is the app opened
            // by its deep link.
            info.hasWebClient() -> openSbpWebClient(info)
            isUriUnresolvable(context, deepLink) -> openBankWebUrl(info)
            else -> openBankApp(deepLink, info)
        }

        // Runs after whichever branch was taken, sending the reducer a payment result action built
        // from null and true.
        reducer.reduce(PaymentAction.HandlePaymentResult(null, true))
    }

    private fun openBankApp(deepLink: String, info: SbpBankInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpGoodRedirectToBankApp()
        }
        // BankApp carries both the deep link and the bank's package name to whatever handles the
        // navigation.
        _navigationEvent.value = NavigationState(
            state = SbpNavigationResult.BankApp(
                bankUri = deepLink,
                bankPackageName = info.packageName
            )
        )

        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                MetricEventType.REDIRECT_TO_BANK_APP,
                AnalyticsScreen.SBP_VIEW,
                LogCategory.LC,
                MetricResult.GOOD
            )
        )
        // This metric has no screen argument, unlike the redirect metric above it.
        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                MetricEventType.SBP_IN_PROGRESS_END,
                logCategory = LogCategory.LC
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpInProgressEnd()
        }
    }

    private fun openBankWebUrl(info: SbpBankInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpGoodRedirectToBankWebApp()
        }
        // A null webClientUrl becomes an empty string here.
        _navigationEvent.value = NavigationState(
            state = SbpNavigationResult.BankWeb(
                url = info.webClientUrl ?: ""
            )
        )

        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                MetricEventType.REDIRECT_TO_BANK_WEB_APP,
                AnalyticsScreen.SBP_VIEW,
                LogCategory.LC,
                MetricResult.GOOD
            )
        )
        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                MetricEventType.SBP_IN_PROGRESS_END,
                logCategory = LogCategory.LC
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpInProgressEnd()
        }
    }

    private fun openSbpWebClient(info: SbpBankInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpGoodRedirectToBankWebApp()
        }

        // The URL is the web client base, a slash, then the session payload with its fixed QR-host
        // prefix removed.
        _navigationEvent.value = NavigationState(
            state = SbpNavigationResult.WebClient(
                url = "${info.webClientUrl}/${getSbpPayload()?.replace("https://qr.nspk.ru/", "")}"
            )
        )

        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                MetricEventType.REDIRECT_TO_BANK_WEB_APP,
                AnalyticsScreen.SBP_VIEW,
                LogCategory.LC,
                MetricResult.GOOD
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            merchantAnalyticRepository.reportSbpInProgressEnd()
        }
    }

    private fun List<SbpBankInfo>.searchBanks(query: String): List<SbpBankInfo> {
        // The exact-name check compares both sides lowercased; a hit returns that single bank and
        // skips scoring entirely.
        val search = query.lowercase()

        find { item ->
            item.bankName.lowercase() == search
        }?.let {
            return listOf(it)
        }

        return (
            this
                .map { item ->
                    val nameScore = StringSimilarity[search, item.bankName]
                    // Only banks with more than one entry in nameAliases get a word score, the
                    // lowest over their words; otherwise it defaults to 1.0, which never passes the
                    // cut by itself.
                    val aliasScore = item.nameAliases
                        .takeIf { it.size > 1 }
                        ?.minOfOrNull { word ->
                            StringSimilarity[search, word]
                        }
                        ?: 1.0

                    // Lower scores count as closer. With a name score of 0.5 and word scores of
                    // 0.2 and 0.6, the pair gets 0.2 and is kept. Only scores under 0.3 survive,
                    // and they are ordered ascending.
                    minOf(nameScore, aliasScore) to item
                }
                .filter { it.first < 0.3 }
                .sortedWith(BankNameComparator())
                .map {
                    it.second
                }
        ).toList()
    }

    /**
     * Orders pairs by score alone, ascending; the bank in the pair is never compared, and
     * sortedWith keeps dictionary order on ties.
     */
    class BankNameComparator : Comparator<Pair<Double, SbpBankInfo>> {
        override fun compare(
            o1: Pair<Double, SbpBankInfo>,
            o2: Pair<Double, SbpBankInfo>
        ): Int = compareValues(o1.first, o2.first)
    }

    /**
     * Casts the event to EcomSbpAnalytic and maps each of its values to its own merchant
     * analytics call, all in one coroutine on the IO dispatcher.
     */
    fun trackAnalyticEvent(event: ViewEvent){
        viewModelScope.launch(Dispatchers.IO) {
            with(merchantAnalyticRepository) {
                when(event as EcomSbpAnalytic){
                    EcomSbpAnalytic.ScreenOpened -> reportSbpAppeared()
                    EcomSbpAnalytic.BanksShown -> reportSbpReady()
                    EcomSbpAnalytic.SearchClicked -> reportTouchSearchView()
                }
            }

        }
    }
}
