/*
 * A single-column wheel picker with close and finish buttons. It inflates a layout and wires the
 * wheel and buttons to small listener classes that read this view's fields. The items and selected
 * index feed an array adapter whenever they change, and the selection is read back from the
 * wheel's current item. The caller supplies the hide, finish and change listeners. The button
 * listeners check for null only at click time, so the hide and finish listeners can be set after
 * construction.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvatro.wain.LEGA.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelPickerView extends FrameLayout {

  static final String TAG = WheelPickerView.class.getSimpleName();
  private Context context;
  private Button closeButton;
  private Button finishButton;
  WheelView wheelView;
  private int currentIndex;
  public String[] items;
  OnHideListener hideBottomListener;
  OnFinishListener finishBottomListener;

  public WheelPickerView(Context context) {
    super(context);
    initViews();
  }

  public WheelPickerView(Context context, String[] items, int currentIndex) {
    super(context);
    this.items = items;
    // Items and index are assigned before initViews, because initViews builds the adapter from
    // them.
    this.currentIndex = currentIndex;
    initViews();
  }

  public WheelPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // This constructor and the other two without items start the wheel with items still null;
    // setItems supplies them later.
    initViews();
  }

  public WheelPickerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public void setItems(String[] items, int currentIndex) {
    this.items = items;
    this.currentIndex = currentIndex;
    updateWheel();
  }

  private void initViews() {
    context = getContext();
    // Inflated with a null parent and then added as the single child of this frame.
    View view = LayoutInflater.from(context).inflate(R.layout.picker_single, null);
    wheelView = (WheelView) view.findViewById(R.id.address_picker);
    wheelView.a(new PickerWheelClickListener(this));

    closeButton = (Button) view.findViewById(R.id.close_bottom);
    finishButton = (Button) view.findViewById(R.id.finish_bottom);
    closeButton.setOnClickListener(new HideButtonClickListener(this));
    finishButton.setOnClickListener(new FinishButtonClickListener(this));
    addView(view);

    updateWheel();
  }

  private void updateWheel() {
    ArrayWheelAdapter<String> adapter =
        new ArrayWheelAdapter<String>(context, items);
    wheelView.setViewAdapter(adapter);
    // The index is applied after the adapter, so it refers to the new items.
    wheelView.setCurrentItem(currentIndex);
  }

  // get the selected string from the string array
  public String getString() {
    // Throws if items is null or the wheel's index falls outside the array.
    return items[wheelView.getCurrentItem()];
  }

  // get the position of the selected string in the string array
  public int getPosition() {
    return wheelView.getCurrentItem();
  }

  // set listener that is invoked when the wheel value changes
  public void setPickNumChangeListener(OnPickNumChangeListener listener) {
    wheelView.a(new PickNumChangeListener(this, listener));
  }

  // set listener that is invoked when the closeButton is clicked
  public void setHideBottomListener(OnHideListener listener) {
    this.hideBottomListener = listener;
  }

  // set listener that is invoked when the finishButton is clicked
  public void setFinishBottomListener(OnFinishListener listener) {
    this.finishBottomListener = listener;
  }

  public interface OnPickNumChangeListener {
    void onPickNumChanged(int numIndex);
  }

  public interface OnHideListener {
    void onHide();
  }

  public interface OnFinishListener {
    void onFinish();
  }
}
