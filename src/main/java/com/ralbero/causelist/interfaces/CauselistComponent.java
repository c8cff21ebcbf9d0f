/*
 * Declares the Dagger graph used by the cause-list, my-cases and case-detail screens, drawing on
 * the request, toolbox, app and helper-tools modules. Each inject method fills the injected fields
 * of the activity or fragment passed to it. Those fields stay unset until inject has been called
 * on that instance.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.casedetail.AddEditEventActivity;
import com.ralbero.causelist.base.casedetail.AddTagActivity;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.casedetail.CaseDiaryFragment;
import com.ralbero.causelist.base.casedetail.CaseHistoryFragment;
import com.ralbero.causelist.base.casedetail.CaseInfoFragment;
import com.ralbero.causelist.base.casedetail.CaseReferenceFragment;
import com.ralbero.causelist.base.casedetail.MapActsActivity;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;
import com.ralbero.causelist.base.mycases.AllCasesFragment;
import com.ralbero.causelist.base.mycases.MyCasesHomeActivity;
import com.ralbero.causelist.base.mycases.SpecificCasesFragment;
import com.ralbero.causelist.base.mycases.VakalatNamaCasesActivity;
import com.ralbero.causelist.base.mycases.VakalatNamaFragment;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeActivity;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeBottomBarActivity;
import com.ralbero.causelist.base.myschedule.MyEventsFragment;
import com.ralbero.causelist.base.myschedule.SearchPatternActivity;
import com.ralbero.causelist.base.myschedule.TodayCasesFragment;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings are created once per component instance. Screens injected by the same
 * instance share them, while a separately built component holds its own copies.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface CauselistComponent {

    // Dagger picks these methods by the declared parameter type. An instance is injected only if
    // its class, or a supertype with its own method, is listed here, and a subclass passed through
    // a supertype method receives only the supertype's fields.
    void inject(MyCauselistHomeActivity activity);

    void inject(MyCasesHomeActivity activity);

    void inject(AddCasePatternActivity activity);

    void inject(SearchPatternActivity activity);


    void inject(MyCauselistHomeBottomBarActivity activity);

    void inject(TodayCasesFragment fragment);

    void inject(MyEventsFragment fragment);


    void inject(CaseInfoFragment fragment);

    void inject(CaseDetailActivity activity);

    void inject(CaseHistoryFragment fragment);

    void inject(CaseDiaryFragment fragment);

    void inject(CaseReferenceFragment fragment);

    void inject(MapActsActivity activity);

    void inject(AddEditEventActivity activity);

    void inject(AllCasesFragment fragment);

    void inject(VakalatNamaFragment fragment);

    void inject(VakalatNamaCasesActivity activity);

    void inject(SpecificCasesFragment fragment);

    void inject(AddTagActivity activity);

}
