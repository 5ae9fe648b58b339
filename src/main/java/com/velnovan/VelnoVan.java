/*
 * Builds a grid of equally weighted cells as rows of a TableLayout. init and resize create
 * rows×cols GLSurfaceViews and keep them in gridViews in row-major order for getViewAt. setAdapter
 * instead fills the cells with the adapter's views. Sizes start at 1×1, take a "rows,cols" tag if
 * one is present, and any value of zero or below becomes 3.
 */
package com.velnovan;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

public class VelnoVan extends TableLayout{
	private BaseAdapter adapter;
	private int rowNum,colNum;
	private ArrayList<GLSurfaceView> gridViews;
	private Context context;
	
	public VelnoVan(Context context) {
		super(context);
		init(context,null);
	}
	public VelnoVan(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		init(context,attrs);
		
	}
	private void init(Context context, AttributeSet attrs){
		this.context=context;
		rowNum=1;
		colNum=1;
		adapter=null;
		gridViews=new ArrayList<GLSurfaceView>();
		// the tag may hold the grid size as "rows,cols"
		if(this.getTag()!=null){
			String tag=(String)this.getTag();
			// pos>0 needs at least one character before the comma; "2,3" gives 2 rows and 3
			// columns. A non-numeric part throws NumberFormatException.
			int pos=tag.indexOf(',');
			if(pos>0){
				rowNum=Integer.parseInt(tag.substring(0, pos));
				colNum=Integer.parseInt(tag.substring(pos+1,tag.length()));
			}
		}
		// For example, tag "0,4" gives 3 rows and 4 columns.
		if(rowNum<=0) rowNum=3;
		if(colNum<=0) colNum=3;
		this.removeAllViews();
		for(int i=0;i<rowNum;i++){
			TableRow tableRow=new TableRow(context);
			tableRow.setLayoutParams(new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
			for(int j=0;j<colNum;j++){
				GLSurfaceView gridView=new GLSurfaceView (context);
				tableRow.addView(gridView, new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
				// append the child to our list (as well as the view tree)
				gridViews.add(gridView);
			}
			this.addView(tableRow);
		}
	}
	/**
	 * The index is row*colNum+col; past the end this returns null, and a negative index throws.
	 */
	public GLSurfaceView getViewAt(int pos){
		if(pos<gridViews.size()){
			return gridViews.get(pos);
		}
		else
			return null;
	}
	/**
	 * Clears both the list and the child views before rebuilding, so earlier cells and any adapter
	 * views are dropped. The adapter is not applied again.
	 */
	public void resize(int rownum, int colnum){
		gridViews.clear();
		this.removeAllViews();
		if(rownum<=0) rownum=3;
		if(colnum<=0) colnum=3;
		this.colNum=colnum;
		this.rowNum=rownum;
		
		for(int i=0;i<rownum;i++){
			TableRow tableRow=new TableRow(context);
			tableRow.setLayoutParams(new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
			for(int j=0;j<colnum;j++){
				GLSurfaceView gridView=new GLSurfaceView (context);
				tableRow.addView(gridView, new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
				// append the child to our list (as well as the view tree)
				gridViews.add(gridView);
			}
			this.addView(tableRow);
		}
		
	}
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public int getColNum() {
		return colNum;
	}
	public int getRowNum() {
		return rowNum;
	}

	public void setAdapter(BaseAdapter adapter) {
		if(adapter!=null){
			// The adapter must supply at least rows×cols items; a 3×3 grid needs 9, and any extra
			// items are ignored. gridViews is left unchanged here, so getViewAt keeps returning
			// the earlier surfaces.
			if(adapter.getCount()<rowNum*colNum)
				throw new IllegalArgumentException("The view count of adapter is less than this gridview's items");
			this.removeAllViews();
			for(int i=0;i<rowNum;i++){
				TableRow tableRow=new TableRow(this.context);
				tableRow.setLayoutParams(new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
				for(int j=0;j<colNum;j++){
					tableRow.addView(adapter.getView(i*colNum+j, null, tableRow), new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,1.0f));
				}
				this.addView(tableRow);
			}
		}
		this.adapter = adapter;
	}
	/**
	 * The setters only store the number; the layout is rebuilt with it on the next setAdapter
	 * call.
	 */
	public void setColNum(int colNum) {
		this.colNum = colNum;
	}
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

}
