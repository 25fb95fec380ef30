-- Runs once when the app starts: what the screens' scripts share.

-- The union's web site, whose pages the app opens in the browser.
SITE = "https://www.rensalor.dk"

-- What lasts across screens: member (the logged-in member, nil when logged out), lastUser
-- (the user name of the last log-in), newsItem and event (the item a details screen shows).
App = {}

-- The menu's rows, logged in and logged out, as the controller name each row opens.
local MENU_ROWS = {
  [true] = { "root", "news", "events", "salaryCalculator", "MembershipCard", "logout" },
  [false] = { "root", "news", "events", "MembershipCard", "login" },
}

-- A server time (ISO 8601, UTC) as local time, in a SimpleDateFormat pattern.
function localTime(iso, pattern)
  return XADate.fromString(iso):toLocalTime():format(pattern, "UTC")
end

function addEventToCalendar(screen, event)
  screen:addToCalendar(event.title, XADate.fromString(event.startTime):getMillis(),
    XADate.fromString(event.endTime):getMillis(), event.location)
end

-- Completes the handler table of the screen called name with what every screen does: Resume
-- builds the menu for the login state, MenuSelected opens the row's screen (the row of this
-- screen only closes the menu), BackRequested closes the screen.
function screenHandlers(screen, name, handlers)
  local resume = handlers.Resume
  handlers.Resume = function()
    screen:attachMenuToViewController(App.member ~= nil)
    if resume then resume() end
  end
  handlers.MenuSelected = function(num, pos)
    local row = MENU_ROWS[App.member ~= nil][pos + 1]
    screen:closeMenu()
    if row == "logout" then
      App.member = nil
      if name == "root" then handlers.Resume() else screen:show("root") end
    elseif row ~= name then
      screen:show(row)
    end
  end
  handlers.BackRequested = function() screen:close() end
  return handlers
end
