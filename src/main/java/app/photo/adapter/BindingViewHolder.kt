package app.photo.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolder : RecyclerView.ViewHolder{
    private val binding : ViewDataBinding

    constructor( binding : ViewDataBinding) : super(binding.root) {
        this.binding = binding
    }

    // Returns the row's binding cast to the type the caller expects.
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding() : T {
        // The cast is unchecked, so a wrong type fails where the caller uses the result, not here.
        return binding as T
    }
}
