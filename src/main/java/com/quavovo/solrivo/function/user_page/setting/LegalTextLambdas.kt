/*
 * Holds composable lambdas that each show one legal or about-page string resource as a plain Text.
 * Callers can pass one as a content slot without declaring a composable function.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

/**
 * Each lambda calls stringResource, so it must be invoked inside composition. Being internal, the
 * lambdas are reachable only within this module.
 */
object LegalTextLambdas {

    internal val `aboutUsText`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.about_us))
    }

    internal val `userAgreementText`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.user_service_agreement))
    }

    internal val `privacyPolicyText`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.privacy_policy))
    }

    internal val `platformTermsText`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.platform_terms_of_use))
    }

    internal val `liveStreamingText`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.live_streaming_agreement_and_conduct_guidelines))
    }
}
