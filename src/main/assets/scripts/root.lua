-- The dashboard.
local screen = ...

-- The number the dashboard shows (contact_number in activity_dashbord).
local PHONE_NUMBER = "70102030"

return screenHandlers(screen, "root", {
  Resume = function() screen:setUserDetails(App.member or {}) end,
  LogInRequested = function() screen:show("login") end,
  EditUserDetailsRequested = function()
    screen:openUrl(SITE .. "/medlem/" .. App.member.memberNumber .. "/stamdata")
  end,
  ShowNews = function() screen:show("news") end,
  ShowEvents = function() screen:show("events") end,
  ShowSalaryCalculator = function() screen:show(App.member and "salaryCalculator" or "login") end,
  PhoneNumberAction = function() screen:dial(PHONE_NUMBER) end,
})
