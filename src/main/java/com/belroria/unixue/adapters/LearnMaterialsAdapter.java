/*
 * Inflates rows for a learning-materials list and binds a ButterKnife ViewHolder to each row's
 * image and two text views.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class LearnMaterialsAdapter extends UnixueLibraryBaseAdapter {

	public LearnMaterialsAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.item_activity_learn_materials, null);
	}

	@Override
	public void initItemView(int position, View convertView, ViewGroup parent) {
		new ViewHolder(convertView);
	}

	/**
	 * Its fields are filled on construction by the generated binder, which finds each one by id in
	 * the given row view.
	 */
	static class ViewHolder{
		@Bind(R.id.learn_materials_iv)
		ImageView learn_materials_iv;
		@Bind(R.id.learn_materials_name_tv)
		TextView learn_materialsname_tv;
		@Bind(R.id.learn_materials_size_tv)
		TextView learn_materialssize_tv;

		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}

}
