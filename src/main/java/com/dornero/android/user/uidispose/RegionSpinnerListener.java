/*
 * Turns the selected region name into the prefix that SendCodeClickListener puts in front of the
 * typed number.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.AdapterView;

final class RegionSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final PhoneRegisterPanel outer;

  RegionSpinnerListener(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Reset first, so a name that matches none of the three leaves no prefix. For example,
    // position 1 gives "852" and position 0 gives "".
    outer.areaCode = "";
    if (outer.regionNames.get(position).equals("臺灣"))
      outer.areaCode = "";
    else if (outer.regionNames.get(position)
        .equals("香港"))
      outer.areaCode = "852";
    else if (outer.regionNames.get(position)
        .equals("澳門"))
      outer.areaCode = "853";
  }

  /**
   * areaCode keeps its previous value.
   */
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
