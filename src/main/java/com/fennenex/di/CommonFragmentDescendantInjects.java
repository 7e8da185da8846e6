/*
 * Declares a Dagger 1 module that registers the classes in its injects list, so that an object
 * graph which includes this module can fill in their @Inject members. The module provides no
 * bindings of its own, since the class body is empty and all of its effect lies in the annotation.
 * Whatever those classes request must therefore be bound by other modules in the same graph. For
 * example, ExecutorModule binds Executor and MainThread.
 */
package com.fennenex.di;

import com.fennenex.core.Alineacion;
import com.fennenex.core.ClubShop;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.LigaVacantes;
import com.fennenex.core.Reputacion;
import com.fennenex.core.RetosDetalles;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.Soporte;
import com.fennenex.core.Sprints;
import com.fennenex.core.SprintsJugar;
import com.fennenex.core.Test;
import com.fennenex.core.ToLauncher;
import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.myoffers.MyOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.footballerpicker.FootballerPicker;
import com.fennenex.core.footballerplanetup.FootballerPlanetUp;
import com.fennenex.core.franchisebattle.home.SummerLeagueHome;
import com.fennenex.core.franchisebattle.match.SummerLeagueMatch;
import com.fennenex.core.franchisebattle.selectteam.SummerLeagueSelectTeamFragment;
import com.fennenex.core.franchisebattle.standings.SummerLeagueStanding;
import com.fennenex.core.franchisebattle.tickets.FranchiseBattleTicketsFragment;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.friends.host.Friends;
import com.fennenex.core.friends.sections.helps.Helps;
import com.fennenex.core.friends.sections.yourfriends.YourFriends;
import com.fennenex.core.help.Help;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.home.Home;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.jobs.jobareas.JobAreas;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.leaguematchresult.LeagueMatchResult;
import com.fennenex.core.league.leagueround.LeagueRound;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.league.tactic.Tactic;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.adapter.lmlineup.LMLineUpFragment;
import com.fennenex.core.livematch.adapter.lmlive.LMLiveFragment;
import com.fennenex.core.livematch.adapter.lmranking.LMRankingFragment;
import com.fennenex.core.livematch.adapter.lmsummary.LMSummaryFragment;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.messages.Messages;
import com.fennenex.core.messages.messageview.MessageViewer;
import com.fennenex.core.more.More;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.planetinfo.tutorial.PlanetInfoTutorial;
import com.fennenex.core.planetup.PlanetUp;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.ranking.main.RankingFragment;
import com.fennenex.core.ranking.rankingfinalrewards.RankingFinalRewards;
import com.fennenex.core.ranking.rankingpointsinfo.RankingPointsInfoFragment;
import com.fennenex.core.ranking.rankingrewards.RankingRewardsFragment;
import com.fennenex.core.renewals.RenewalsFragment;
import com.fennenex.core.renewals.renegotiate.RenegotiateFragment;
import com.fennenex.core.renewals.renewalshow.RenewalShowFragment;
import com.fennenex.core.renewals.userrenewals.UserRenewalsFragment;
import com.fennenex.core.reputation.FirstReputationScreen;
import com.fennenex.core.reputation.SecondReputationScreen;
import com.fennenex.core.reputation.ThirdReputationScreen;
import com.fennenex.core.sellmarket.SellMarket;
import com.fennenex.core.sellmarket.sellfootballer.SellFootballer;
import com.fennenex.core.settings.Settings;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.sprints.sprintcollect.SprintCollect;
import com.fennenex.core.sprints.sprintsprizes.SprintPrizes;
import com.fennenex.core.spy.spymain.SpyMain;
import com.fennenex.core.spy.spyreport.SpyReport;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.summerleague.SummerLeagueRankingAwards;
import com.fennenex.core.summerleague.SummerLeagueRankingRanking;
import com.fennenex.core.summerleague.SummerLeagueScores;
import com.fennenex.core.summerleague.summerleaguerankingmain.SummerLeagueRankingMain;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.team.Team;
import com.fennenex.core.tournaments.TournamentInside;
import com.fennenex.core.tournaments.Tournaments;
import com.fennenex.core.tournaments.TournamentsInfo;
import com.fennenex.core.tournaments.TournamentsMap;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;

@dagger.Module(
		complete = false,
		injects = {
				MainActivity.class,
				Alineacion.class,
				ClubShop.class,
				HireEmployee.class,
				FichaEquipo.class,
				FichaJugador.class,
				LigaClasificacion.class,
				LeagueRound.class,
				LigaPremios.class,
				LigaVacantes.class,
				ImproveFootballer.class,
				MyAccount.class,
				Reputacion.class,
				RetosDetalles.class,
				RetosHistorico.class,
				Tactic.class,
				RetosResultado.class,
				Soporte.class,
				Sprints.class,
				SprintsJugar.class,
				FreeAgents.class,
				Test.class,
				ToLauncher.class,
				TournamentInside.class,
				Tournaments.class,
				TournamentsInfo.class,
				TournamentsMap.class,
				Settings.class,
				TutorialIntro.class,
				FirstReputationScreen.class,
				SecondReputationScreen.class,
				ThirdReputationScreen.class,
				TutorialMatches.class,
				More.class,
				Team.class,
				Finances.class,
				TutorialLineUp.class,
				TutorialTournaments.class,
				TutorialFreeAgents.class,
				TutorialImprovePlayer.class,
				TutorialDailyTasks.class,
				TutorialFans.class,
				Matches.class,
				TutorialHeadCoach.class,
				TutorialShop.class,
				TutorialLeague.class,
				TutorialSprints.class,
				TutorialClubShop.class,
				Home.class,
				Jobs.class,
				Login.class,
				SignUpAnimationActivity.class,
				JobPreview.class,
				JobRunning.class,
				JobPromotion.class,
				JobAreas.class,
				JobVariable.class,
				JobVariableRunning.class,
				Transfers.class,
				ShopSelector.class,
				Shop.class,
				Tasks.class,
				Help.class,
				BuyMarket.class,
				MyOffers.class,
				Offer.class,
				MoreOffers.class,
				SellMarket.class,
				FootballerPicker.class,
				SellFootballer.class,
				StarterPack.class,
				SprintPrizes.class,
				SprintCollect.class,
				PlanetInfo.class,
				PlanetUp.class,
				PlanetInfoTutorial.class,
				FootballerPlanetUp.class,
				Messages.class,
				MessageViewer.class,
				Fans.class,
				FansSection.class,
				FansPrizesSection.class,
				Friends.class,
				YourFriends.class,
				Helps.class,
				SpyMain.class,
				SpyReport.class,
				LeagueMatchResult.class,
				LeagueSeasonResult.class,
				League.class,
				TacticDetails.class,
				LiveMatchFragment.class,
				LMLiveFragment.class,
				LMLineUpFragment.class,
				LMRankingFragment.class,
				LMSummaryFragment.class,
				WorldCupPlanetInfo.class,
				RankingFragment.class,
				RankingFinalRewards.class,
				RankingPointsInfoFragment.class,
				RankingRewardsFragment.class,
				RenewalsFragment.class,
				UserRenewalsFragment.class,
				RenewalShowFragment.class,
				RenegotiateFragment.class,
				SummerLeagueHome.class,
				SummerLeagueMatch.class,
				SummerLeagueStanding.class,
				FranchiseBattleTicketsFragment.class,
				SummerLeagueScores.class,
				SummerLeagueRankingMain.class,
				SummerLeagueRankingAwards.class,
				SummerLeagueRankingRanking.class,
				SummerLeagueSelectTeamFragment.class
		},
		library = true
)
public class CommonFragmentDescendantInjects {

}
