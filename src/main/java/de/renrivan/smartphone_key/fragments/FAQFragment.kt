/*
 * Shows the FAQ as a vertical list built from two parallel string-array resources, one of titles
 * and one of texts. They are paired by index into FaqEntry items for FaqAdapter.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.FaqFragmentBinding
import de.renrivan.smartphone_key.fragments.adapters.FaqAdapter
import de.renrivan.smartphone_key.messages.FaqEntry

class FAQFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = FaqFragmentBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)

        val faqtitle = resources.getStringArray(R.array.faq_titles)
        val faqtext = resources.getStringArray(R.array.faq_texts)
        val faqentries =
            faqtitle.mapIndexedNotNull { index, title ->
                if (index < faqtext.size)
                    FaqEntry(title, faqtext[index])
                else null
            }.toList()

        binding.root.findViewById<RecyclerView>(ViewIds.faqList).layoutManager =  LinearLayoutManager(inflater.context)
        // The adapter receives the RecyclerView itself as well as the entries.
        binding.root.findViewById<RecyclerView>(ViewIds.faqList).adapter = FaqAdapter(binding.root.findViewById<RecyclerView>(ViewIds.faqList), faqentries)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
