/*
 * Orders app entries alphabetically by name, for sorting app lists.
 */
package com.lorreVik.extras;

import com.lorreVik.models.AppInfoModel;

import java.util.Comparator;

public class NameComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		AppInfoModel app1=(AppInfoModel)o1;
		AppInfoModel app2=(AppInfoModel)o2;
		// String.compareTo is case-sensitive, so "Zoom" sorts before "alpha".
		return app1.getAppName().compareTo(app2.getAppName());
	}

}
