/*
 * Loads a list of countries through the view model, lets the user pick one and submits that pick.
 * The adapter holds the selection, starting from the current user's login region. The activity
 * observes list results as LiveData and collects submit results from a flow only while started. A
 * response code of 200 closes the screen, and any other outcome shows a toast.
 */
package com.quavovo.solrivo.activity

import adapter.CountryAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.AcSelectCountryBinding
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import app.util.UserManager
import app.util.ToolbarUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.km.core.view.ToastUtils
import utils.ViewUtils
import viewmodel.CountryViewModel

class SelectCountryActivity : BasicActivity(), View.OnClickListener {
    private lateinit var binding: AcSelectCountryBinding
    private val countryAdapter = CountryAdapter()
    private val viewModel: CountryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupViews and the observers run, because both read it.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_select_country)
        setupViews()
        observeCountries()
        // Only the list observer hides this view, when a result arrives.
        binding.loadingView.show()
        viewModel.loadCountries()
    }

    override fun onClick(v: View) {
        if (v == binding.submitButton) {
            // With no selected code, a tap on submit does nothing and no loading is shown.
            countryAdapter.selectedCode?.let {
                showLoading()
                viewModel.selectCountry(it)
            }
        }
    }

    private fun setupViews() {
        ToolbarUtils.setBackButtonByRes(getToolbar(), this@SelectCountryActivity, com.km.login.R.string.select_country_zone, navClickListener)
        binding.setClickListener(this@SelectCountryActivity)
        // Seeds the selection with the user's region, and passes null when there is no current
        // user.
        countryAdapter.select(UserManager.getInstance().currentUser?.loginRegion)
        countryAdapter.setOnChildClickListener { data, view, _ ->
            if (data != null && view.id == R.id.ivSelect) {
                countryAdapter.select(data.fs_code)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = countryAdapter
        // A pull to refresh reloads without showing the loading view.
        binding.refreshLayout.setRefreshListener { refreshCountries() }
    }

    private fun refreshCountries() {
        viewModel.loadCountries()
    }

    private fun observeCountries() {
        viewModel.getCountries().observe(this) {
            binding.loadingView.hide()
            // Success depends only on an empty or null error message; on error the adapter keeps
            // its previous list.
            val furKnownResult: Boolean
            if (it.error.message.isNullOrEmpty()) {
                furKnownResult = true
                countryAdapter.setList(it.data?.data)
            } else {
                furKnownResult = false
                ToastUtils.show(this@SelectCountryActivity, it.error.message)
            }
            // With no items, show the empty state after a successful load and the error state otherwise
            if (countryAdapter.isEmpty()) {
                if (furKnownResult) {
                    binding.stateView.showNoData()
                } else {
                    binding.stateView.showConnectFailed()
                }
            } else {
                binding.stateView.hide()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While the screen is below STARTED, collection stops, so a result is handled once
                // it returns.
                viewModel.getSelectResult().collectLatest {
                    dismissLoading()
                    if (it.data != null) {
                        // Any other code shows the server message, or a generic error when that is
                        // null.
                        if (it.data.code == 200) {
                            finish()
                        } else {
                            ToastUtils.show(this@SelectCountryActivity, it.data.msg ?: ViewUtils.getString(com.km.live.R.string.error))
                        }
                    } else {
                        ToastUtils.show(this@SelectCountryActivity, it.error.message ?: ViewUtils.getString(com.km.live.R.string.error))
                    }
                }
            }
        }
    }
}
