package com.valritia.inaplab.service.network.impl;

import com.valritia.inaplab.model.entity.User;

import fg.e_2;

import rf.i_2;
import rf.j_2;

import wf.n_2;

// Mode 0 maps a user to its token check, 1 runs checkTokenExpired, any other processTokenExpired.
public final class TokenCheckSource implements n_2, j_2 {
  public final int mode;
  public final VerifyTokenBeforeApiServiceImpl impl;

  public TokenCheckSource(VerifyTokenBeforeApiServiceImpl impl, int mode){
    this.mode = mode;
    this.impl = impl;
  }

  /**
   * Mode is ignored here; subscribeCheckTokenExpired passes a mode 0 instance so each current user
   * becomes its verifytoken call.
   */
  @Override
  public Object apply_2(Object o) {
    return impl.verifyCurrentUserToken((User) o);
  }

  @Override
  public void subscribe(i_2 observableEmitter) {
    // Mode 0 also falls to default.
    switch (mode){
      case 1:
        impl.subscribeCheckTokenExpired((e_2) observableEmitter);
        break;
      default:
        impl.subscribeProcessTokenExpired((e_2) observableEmitter);
        break;
    }
  }

}
