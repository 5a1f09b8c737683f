package app.device.actions;

import app.coroutine.CoroutineSuspendMarker;
import app.coroutine2.CoroutineScopeType;
import app.coroutine3.SuspendLambdaBase;
import kotlin.Unit;
import app.util.ResultUtils;

import com.dorvemex.gasdetector.ui.device.AllDataActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class AllDataQueryCoroutine extends SuspendLambdaBase implements Function2<CoroutineScopeType, Continuation<? super Unit>, Object> {
    public final AllDataActivity activity;
    public final int year;
    public final int month;
    public final int day;

    public AllDataQueryCoroutine(int year, int month, int day, AllDataActivity activity, Continuation<? super AllDataQueryCoroutine> continuation) {
        super(2, continuation);
        this.year = year;
        this.month = month;
        this.day = day;
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSuspendMarker coroutineSuspended = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        long dateMillis = ResultUtils.toMillis(this.year, this.month, this.day);
        // reload only when a different day was picked
        if (dateMillis != this.activity.lastLoadTime) {
            this.activity.getViewModel().loadData(dateMillis);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new AllDataQueryCoroutine(this.year, this.month, this.day, this.activity, continuation);
    }

    @Override
    public Object invoke(CoroutineScopeType coroutineScopeType, Continuation<? super Unit> continuation) {
        return ((AllDataQueryCoroutine) create(coroutineScopeType, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
