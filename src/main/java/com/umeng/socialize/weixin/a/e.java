/*
 * b() builds a Bundle by passing content b through the static a_2.a and then the outer a(String).
 * a(Object) casts that result, calls super, and hands it to the outer U.a as WEIXIN_CIRCLE when
 * the outer k is set, else WEIXIN.
 */
package com.umeng.socialize.weixin.a;

import android.os.Bundle;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.common.o;

class e extends o {

    final a_2 a;
    private final String b;

    e(a_2 outer, String content) {
        a = outer;
        b = content;
    }

    @Override
    protected void a(Object result) {
        a((Bundle) result);
    }

    @Override
    protected Object b() {
        return d();
    }

    protected Bundle d() {
        String extraStr = com.umeng.socialize.weixin.b.a_2.a(b);
        return a.a(extraStr);
    }

    protected void a(Bundle data) {
        super.a(data);
        a.U.a(data, a.k ? g.WEIXIN_CIRCLE : g.WEIXIN);
    }

}
