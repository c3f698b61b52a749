/*
 * Lists class modes for a dialog, showing each PriceClassEntity's mode name in a single text view.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.util.CheckUtil;

public class ChooseClassTypeAdapter extends UnixueLibraryBaseAdapter {
	public ChooseClassTypeAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.adapter_dialog, null);
	}

	@Override
	public void initItemView(int position, View itemView, ViewGroup parent) {
		TextView class_dialog_title1 = (TextView) itemView.findViewById(R.id.class_dialog_title1);

		PriceClassEntity pce = (PriceClassEntity) getItem(position);
		// A null entity leaves the text as the layout or a reused row left it.
		if (!CheckUtil.isEmpty(pce)) {
			String modename = pce.getMode_name();
			// An empty name and the literal text null, in any letter case, both show as "--".
			if (CheckUtil.isEmpty(modename) || "null".equalsIgnoreCase(modename)) {
				modename = "--";
			}
			class_dialog_title1.setText(modename);
		}
	}
}
