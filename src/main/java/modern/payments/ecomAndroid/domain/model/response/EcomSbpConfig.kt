package modern.payments.ecomAndroid.domain.model.response

/**
 * The SBP bank dictionary: the banks the payer can pick from, and the dictionary's version.
 */
data class EcomSbpConfig(
    val dictionary: List<SbpBankInfo>,
    val version: String
) {
    /**
     * One bank: its app is opened by the deep link `schema://payload`; where its web client is
     * active, by the page at [webClientUrl]. [nameAliases] are the parts of the name a search
     * also matches.
     */
    data class SbpBankInfo(
        val bankName: String,
        val logoURL: String,
        val schema: String,
        val packageName: String?,
        val webClientUrl: String?,
        val isWebClientActive: Boolean?,
        val showMain: Boolean?,
        val position: Int?,
        val nameAliases: List<String>
    )
}
