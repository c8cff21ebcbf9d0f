/*
 * Declares a singleton-scoped component that injects the promo activity and its two fragments from
 * the request, toolbox and app modules.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.promo.FreeMonthsFragment;
import com.ralbero.causelist.base.promo.PromoActivity;
import com.ralbero.causelist.base.promo.PromotionsFragment;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Unlike the display-board, member, notice-board and payment components, this module list omits
 * HelperToolsModule.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class})
public interface PromoComponent {
    void inject(PromoActivity Activity);

    void inject(PromotionsFragment fragment);

    void inject(FreeMonthsFragment fragment);
}
