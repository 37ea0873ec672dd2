/*
 * Shows the login screen, bound both to the activity-wide UserViewModel and to this fragment. The
 * layout can then read the model and call back into the fragment.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import de.renrivan.smartphone_key.binding.LoginFragmentBinding
import de.renrivan.smartphone_key.viewmodel.UserViewModel

/**
 * The login screen. The activity's UserViewModel does the work: LoginRegistrationActivity watches
 * the same model and moves on once the account is confirmed.
 */
class LoginFragment : Fragment() {

    lateinit var viewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched per activity, so the fragment shares its state with the activity rather than
        // owning a model of its own.
        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LoginFragmentBinding.inflate(inflater, container, false)
        // Lets LiveData in the model update the layout while this fragment is started.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        // Gives layout expressions a fragment to call, for example from click handlers.
        binding.setFragment(this)
        return binding.root
    }
}
