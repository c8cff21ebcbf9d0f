/*
 * Keeps one instance of each of nine Dagger components in static fields and hands them out through
 * static getters. The static block builds all nine when the class is first initialized, and each
 * getter calls initModules again if its own field is null, which rebuilds every component at once.
 * The public builder methods return fresh Dagger builders, so a component built from one of them
 * is a separate instance from the cached one.
 */
package com.ralbero.causelist.toolbox;

import com.ralbero.causelist.interfaces.BareActsComponent;
import com.ralbero.causelist.interfaces.CauselistComponent;
import com.ralbero.causelist.interfaces.ClientComponent;
import com.ralbero.causelist.interfaces.DaggerBareActsComponent;
import com.ralbero.causelist.interfaces.DaggerCauselistComponent;
import com.ralbero.causelist.interfaces.DaggerClientComponent;
import com.ralbero.causelist.interfaces.DaggerDisplayBoardComponent;
import com.ralbero.causelist.interfaces.DaggerMemberComponent;
import com.ralbero.causelist.interfaces.DaggerNoticeboardComponent;
import com.ralbero.causelist.interfaces.DaggerPaymentComponent;
import com.ralbero.causelist.interfaces.DaggerPromoComponent;
import com.ralbero.causelist.interfaces.DaggerRootComponent;
import com.ralbero.causelist.interfaces.DisplayBoardComponent;
import com.ralbero.causelist.interfaces.MemberComponent;
import com.ralbero.causelist.interfaces.NoticeboardComponent;
import com.ralbero.causelist.interfaces.PaymentComponent;
import com.ralbero.causelist.interfaces.PromoComponent;
import com.ralbero.causelist.interfaces.RootComponent;

public class Injector {

    /**
     * Each of these nine fields is written only by initModules and read only by its matching
     * getter.
     */
    private static RootComponent sRootComponent;

    private static ClientComponent clientComponent;

    private static PromoComponent promotionsComponent;

    private static CauselistComponent causelistComponent;

    private static BareActsComponent bareActsComponent;

    private static MemberComponent memberComponent;

    private static NoticeboardComponent noticeboardComponent;

    private static DisplayBoardComponent displayBoardComponent;

    private static PaymentComponent paymentComponent;

    static {
        // Runs once when the class is initialized, so the getters normally find their fields
        // already set and skip the rebuild.
        initModules();
    }

    private static void initModules() {
        // Every field is reassigned on each call, so any component reference handed out earlier
        // keeps pointing at the previous instance while later getter calls return the new one.
        sRootComponent = getRootComponentBuilder().build();
        clientComponent = getClientComponentBuilder().build();
        promotionsComponent = getPromoComponentBuilder().build();
        causelistComponent = getCauselistComponentBuilder().build();
        bareActsComponent = getBareActsComponentBuilder().build();
        memberComponent = getMemberComponentBuilder().build();
        noticeboardComponent = getNoticeboardComponentBuilder().build();
        displayBoardComponent = getDisplayBoardComponentBuilder().build();
        paymentComponent = getPaymentComponentBuilder().build();

    }

    /**
     * Each call returns a new builder; initModules goes through these methods, so changing what
     * one returns also changes the cached component.
     */
    public static DaggerRootComponent.Builder getRootComponentBuilder() {
        return DaggerRootComponent.builder();
    }

    public static DaggerClientComponent.Builder getClientComponentBuilder() {
        return DaggerClientComponent.builder();
    }


    public static DaggerPromoComponent.Builder getPromoComponentBuilder() {
        return DaggerPromoComponent.builder();
    }

    public static DaggerCauselistComponent.Builder getCauselistComponentBuilder() {
        return DaggerCauselistComponent.builder();
    }

    public static DaggerBareActsComponent.Builder getBareActsComponentBuilder() {
        return DaggerBareActsComponent.builder();
    }

    public static DaggerMemberComponent.Builder getMemberComponentBuilder() {
        return DaggerMemberComponent.builder();
    }

    public static DaggerNoticeboardComponent.Builder getNoticeboardComponentBuilder() {
        return DaggerNoticeboardComponent.builder();
    }

    public static DaggerDisplayBoardComponent.Builder getDisplayBoardComponentBuilder() {
        return DaggerDisplayBoardComponent.builder();
    }

    public static DaggerPaymentComponent.Builder getPaymentComponentBuilder() {
        return DaggerPaymentComponent.builder();
    }

    /**
     * When the field is null this calls initModules, which replaces all eight other cached
     * components as well, not only this one.
     */
    public static ClientComponent getClientComponent() {
        if (clientComponent == null) {
            initModules();
        }

        return clientComponent;
    }

    public static RootComponent getRootComponent() {
        if (sRootComponent == null) {
            initModules();
        }

        return sRootComponent;
    }


    /**
     * Same lazy check as the other getters, applied to the promotionsComponent field.
     */
    public static PromoComponent getPromotionsComponent() {
        if (promotionsComponent == null) {
            initModules();
        }

        return promotionsComponent;
    }

    public static CauselistComponent getCauselistComponent() {
        if (causelistComponent == null) {
            initModules();
        }

        return causelistComponent;
    }

    /**
     * Returns the bare acts component cached in bareActsComponent, rebuilding all components first
     * if that field is null.
     */
    public static BareActsComponent getBareActsComponent() {
        if (bareActsComponent == null) {
            initModules();
        }

        return bareActsComponent;
    }

    public static MemberComponent getMemberComponent() {
        if (memberComponent == null) {
            initModules();
        }

        return memberComponent;
    }

    public static NoticeboardComponent getNoticeboardComponent() {
        if (noticeboardComponent == null) {
            initModules();
        }

        return noticeboardComponent;
    }

    /**
     * Same null check and rebuild as the other getters, applied to displayBoardComponent.
     */
    public static DisplayBoardComponent getDisplayBoardComponent() {
        if (displayBoardComponent == null) {
            initModules();
        }

        return displayBoardComponent;
    }

    /**
     * After the static block has run, repeated calls return the same instance until initModules
     * runs again.
     */
    public static PaymentComponent getPaymentComponent() {
        if (paymentComponent == null) {
            initModules();
        }

        return paymentComponent;
    }
}
