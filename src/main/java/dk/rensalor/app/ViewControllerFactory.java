/*
 * Turns controller names into Intents that open the matching activity, for the factory that
 * IDAApplication installs at startup.
 */
package dk.rensalor.app;

import android.content.Context;
import android.content.Intent;

import com.galvetec.xapie.mvc.XAViewControllerFactory;

import dk.rensalor.app.dashboard.DashboardActivity;
import dk.rensalor.app.events.EventDetailsActivity;
import dk.rensalor.app.events.EventsActivity;
import dk.rensalor.app.events.registration.EventRegistrationActivity;
import dk.rensalor.app.login.LoginActivity;
import dk.rensalor.app.membership.MembershipCardActivity;
import dk.rensalor.app.news.NewsActivity;
import dk.rensalor.app.news.NewsDetailsActivity;
import dk.rensalor.app.salarycalculator.SalaryCalculatorActivity;

public class ViewControllerFactory
  implements XAViewControllerFactory
{
  @Override
  public Intent getViewControllerWithName(Context context, String controllerName)
  {
    // Names are compared case-insensitively in a fixed order, so "ROOT" and "root" both open
    // DashboardActivity. A name that matches none of the nine returns null. A null name throws
    // NullPointerException at the first equalsIgnoreCase call.
    return controllerName.equalsIgnoreCase("root") ? new Intent(context, DashboardActivity.class) : controllerName.equalsIgnoreCase("news") ? new Intent(context, NewsActivity.class) : controllerName.equalsIgnoreCase("events") ? new Intent(context, EventsActivity.class) : controllerName.equalsIgnoreCase("login") ? new Intent(context, LoginActivity.class) : controllerName.equalsIgnoreCase("salaryCalculator") ? new Intent(context, SalaryCalculatorActivity.class) : controllerName.equalsIgnoreCase("EventDetails") ? new Intent(context, EventDetailsActivity.class) : controllerName.equalsIgnoreCase("NewsDetails") ? new Intent(context, NewsDetailsActivity.class) : controllerName.equalsIgnoreCase("MembershipCard") ? new Intent(context, MembershipCardActivity.class) : controllerName.equalsIgnoreCase("EventRegistration") ? new Intent(context, EventRegistrationActivity.class) : null;
  }
}
