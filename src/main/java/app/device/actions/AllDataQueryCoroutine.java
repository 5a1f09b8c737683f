/*
 * Coroutine body that turns a picked year, month and day into a millisecond timestamp and asks
 * AllDataActivity's view model to load history for it. It has no suspension point, so
 * invokeSuspend finishes in one pass and returns Unit. create copies the captured date and
 * activity into a fresh instance bound to the given continuation, and invoke chains create and
 * invokeSuspend, which is how the coroutine builder starts the body.
 */
package app.device.actions;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.util.ResultUtils;

import com.dorvemex.gasdetector.ui.device.AllDataActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class AllDataQueryCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AllDataActivity activity;
    public final int year;
    public final int month;
    public final int day;

    public AllDataQueryCoroutine(int year, int month, int day, AllDataActivity activity, Continuation<?> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.year = year;
        this.month = month;
        this.day = day;
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any date is computed or any load is
        // requested.
        ResultKt.throwOnFailure(result);
        long dateMillis = ResultUtils.toMillis(this.year, this.month, this.day);
        // reload only when a different day was picked
        if (dateMillis != this.activity.lastLoadTime) {
            this.activity.getViewModel().loadHistory(dateMillis);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new AllDataQueryCoroutine(this.year, this.month, this.day, this.activity, continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScopeType, Continuation<? super Unit> continuation) {
        return ((AllDataQueryCoroutine) (Object) create(coroutineScopeType, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
