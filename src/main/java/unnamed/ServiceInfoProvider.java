/*
 * Supplies a service id for one service key. Subclasses provide the Intent and the result parser,
 * fetchServiceId runs them through a new ServiceCall on each call, and isAvailable checks the key
 * through ServiceUtils.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public abstract class ServiceInfoProvider<SERVICE>
		implements ServiceIdSource {
	public final String serviceKey;

	public final ParamFunction<Boolean> availabilityCheck = new ParamFunction<Boolean>() {
		@Override
		public Boolean compute(Object... args) {
			// args[0] is cast to Context, so the first argument passed must be one.
			return ServiceUtils.isAvailable((Context)args[0], serviceKey);
		}
	};

	public abstract Intent buildIntent(Context context);

	public abstract ServiceCall.ResultParser<SERVICE, String> createResultParser();

	public ServiceInfoProvider(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	@Override
	public boolean isAvailable(Context context) {
		if (context == null) {
			return false;
		}
		return availabilityCheck.get(context);
	}

	@Override
	public ServiceInfo fetchServiceId(@NonNull Context context) {
		Intent intent = buildIntent(context);
		ServiceCall.ResultParser<SERVICE, String> parser = createResultParser();
		ServiceCall<SERVICE, String> serviceCall = new ServiceCall<>(context, intent, parser);
		String id = serviceCall.call();
		// A null or empty id from the call yields null rather than a ServiceInfo.
		if (TextUtils.isEmpty(id)) {
			return null;
		} else {
			ServiceInfo serviceInfo = new ServiceInfo();
			serviceInfo.id = id;
			return serviceInfo;
		}
	}
}
