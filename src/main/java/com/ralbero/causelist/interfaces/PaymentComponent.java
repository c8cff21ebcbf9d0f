/*
 * Declares a singleton-scoped component that injects the make-payment fragment and the my-payment
 * activity, using the request, toolbox, app and helper-tools modules.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.payments.MakePaymentFragment;
import com.ralbero.causelist.base.payments.MyPaymentActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoped bindings are cached once per built instance of this component.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface PaymentComponent {
    void inject(MakePaymentFragment Activity);

    void inject(MyPaymentActivity Activity);
}
