/*
 * Sort key for the client list; MyClientsCallback passes it to Collections.sort before the list
 * reaches the adapter.
 */
package com.zq.xixili.activity;

import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.util.PinyinUtil;

import java.util.Comparator;

// Orders clients by the first pinyin letter of their user name.
class ClientComparator implements Comparator<ClientsBean.Client>{
	final MyClientsCallback callback;
    
    public int compare(ClientsBean.Client o1, ClientsBean.Client o2) {
        return compareUsernames(o1, o2);
    }

    public int compareUsernames(ClientsBean.Client first, ClientsBean.Client second) {
        // Only the first letter is compared, so two names with the same first letter return 0, and
        // the stable Collections.sort keeps their server order.
        return PinyinUtil.getFirstLetters(first.username).substring(0, 1).compareTo(PinyinUtil.getFirstLetters(second.username).substring(0, 1));
    }

    ClientComparator(MyClientsCallback myclientscallback) {
        super();
    	callback = myclientscallback;
    }
}
